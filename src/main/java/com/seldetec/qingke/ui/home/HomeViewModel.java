package com.seldetec.qingke.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * HomeFragment obtains this model; the pano page keeps its own state in the WebView.
 */
public class HomeViewModel extends ViewModel {
}
