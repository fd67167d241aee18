/*
 * Stand-in for GalleryFinal's ThemeConfig (cn.finalteam.galleryfinal), which no registry serves:
 * only the DEFAULT theme is used.
 */
package cn.finalteam.galleryfinal;

public class ThemeConfig {

    public static final ThemeConfig DEFAULT = new ThemeConfig();

    private ThemeConfig() {
    }
}
