// Stands in for support-v4's ViewPager.OnPageChangeListener under its obfuscated name bn
// (a(int) = onPageSelected, a(int, float, int) = onPageScrolled, b(int) = onPageScrollStateChanged):
// it hands the real ViewPager's calls on to those names.
package android.support.v4.view;

public interface bn extends ViewPager.OnPageChangeListener {

    void a(int position);

    void a(int position, float offset, int offsetPixels);

    void b(int state);

    @Override
    default void onPageSelected(int position) {
        a(position);
    }

    @Override
    default void onPageScrolled(int position, float offset, int offsetPixels) {
        a(position, offset, offsetPixels);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        b(state);
    }
}
