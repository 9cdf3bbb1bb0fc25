/*
 * Supplies the guide's pages: one inflated viewpager_item per entry of the image array, with that
 * entry as its background. instantiateItem adds each page to the container and returns the page
 * view as its key, which isViewFromObject compares and destroyItem removes. The page at index 2
 * also shows a button that starts BoostActivity.
 */
package us.zenvivex.volumebooster;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

public class ViewPagerAdapter extends PagerAdapter {
    String[] rank;
    int[] instructions_backs;
    Context context;
    LayoutInflater inflater;

    public ViewPagerAdapter(Context context, int[] instructions_backs) {
        this.context = context;
        this.instructions_backs = instructions_backs;
    }

    @Override
    public int getCount() {
        // An empty array gives an empty pager.
        return instructions_backs.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot false makes inflate return the item itself, which is then added to the
        // container by hand below.
        View itemView = inflater.inflate(R.layout.viewpager_item, container, false);

        RelativeLayout rl_parent_item = (RelativeLayout) itemView.findViewById(R.id.rl_parent_item);
        final ImageButton imageButton = (ImageButton) itemView.findViewById(R.id.imageButton);

        // The last page shows a button that opens the boost screen
        if (position == 2){
            // Index 2 is fixed, so the button appears on the third page whatever the array length.
            imageButton.setVisibility(View.VISIBLE);
            imageButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // GuideActivity passes itself as context, so the boost screen opens on top of
                    // the guide.
                    Intent myIntent = new Intent(context, BoostActivity.class);
                    context.startActivity(myIntent);
                }
            });
        }

        rl_parent_item.setBackgroundResource(instructions_backs[position]);

        // Add viewpager_item.xml to ViewPager
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove viewpager_item.xml from ViewPager
        container.removeView((View) object);

    }
}
