package com.ralvolor.mvp.adapter;

/**
 * Nearby-station rows on the station detail page, the same as the home list.
 */
public class SiteAsideAdapter extends PublicPileAdapter {
}
