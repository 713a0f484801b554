/*
 * Stand-in for Fragmentation's page interface (not served by any registry): a marker for the pages
 * that the app's own SupportFragment opens and pops.
 */
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
