package app.home.ui;

/*
 * Holds the mine tab whose new-user guide MineGuideRunnable shows.
 */
public final class GuideHolder {

    public final MineTabFragment fragment;

    public GuideHolder(MineTabFragment fragment) {
        this.fragment = fragment;
    }
}
