/*
 * Opens external links unchanged: interruptUrl returns its input, and everything else is
 * inherited.
 */
package com.lantaro.life.matome2ch5ch.page.browser.sub;

public class ExternalBrowserFragment extends InternalBrowserFragment {
    @Override
    protected String interruptUrl(String url) {
        return url;
    }
}
