package us.zenvivex.volumebooster;

/**
 * Holder for a frame animation. BoostActivity declares two of these; no member of it is used yet.
 */
public class FasterAnimationsContainer {
}
