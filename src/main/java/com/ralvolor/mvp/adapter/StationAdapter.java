package com.ralvolor.mvp.adapter;

/**
 * Station list rows, the same as the home list.
 */
public class StationAdapter extends PublicPileAdapter {
}
