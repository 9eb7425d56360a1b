package com.alnelio.societybbps.framework;

import android.app.Fragment;

/**
 * Root of the fragment hierarchy: a platform fragment, since SocietyBBPSActivity shows its screens
 * with the platform fragment manager.
 */
public class MainBaseFragment extends Fragment {
}
