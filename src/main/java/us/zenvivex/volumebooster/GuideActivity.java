/*
 * Shows the three-page instruction guide in a ViewPager with a circle indicator, and requests an
 * interstitial and a banner through a Porras_e instance that is finished in onDestroy.
 */
package us.zenvivex.volumebooster;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.viewpagerindicator.CirclePageIndicator;

public class GuideActivity extends AppCompatActivity {
    Porras_e p;
    private MyApplication application;
    String[] rank;
    int[] flag;
    int[] instructions_backs;

    PagerAdapter adapter;
    CirclePageIndicator mIndicator;
    ViewPager viewPager;

    public GuideActivity() {
        application = (MyApplication) getApplication();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        // Order and length matter: ViewPagerAdapter shows the boost button on page index 2, the
        // last page only while this array holds three images.
        instructions_backs = new int[] {R.mipmap.instrucciones_3_1_alt, R.mipmap.instrucciones_3_2_alt, R.mipmap.instrucciones_3_3_alt};

        viewPager = (ViewPager) findViewById(R.id.pager);

        adapter = new ViewPagerAdapter(GuideActivity.this, instructions_backs);
        viewPager.setAdapter(adapter);

        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);

        // The indicator is bound after the adapter is set, since it reads its pages from the
        // pager.
        mIndicator.setViewPager(viewPager);

        p = new Porras_e(this, R.id.rl_parent, false);
        p.ads_interstitial();
        p.ads_banner();

    }

    @Override
    protected void onDestroy() {
        p.finish();

        super.onDestroy();
    }

}
