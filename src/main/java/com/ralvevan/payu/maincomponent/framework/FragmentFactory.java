package com.ralvevan.payu.maincomponent.framework;

import com.ralvevan.payu.fragment.SplashFragment;

/**
 * Singleton mapping view codes to fragments, keeping one cached instance per code.
 */
public class FragmentFactory {

    private static FragmentFactory instance = null;
    private SplashFragment splashFragment=null;

    /**
     * Ensure that only one instance of FragmentFactory is available
     */
    private FragmentFactory() {
    }

    /**
     * Get Singleton instance
     *
     * @return
     */
    public static FragmentFactory getInstance() {
        if (instance == null) {
            instance = new FragmentFactory();
        }
        return instance;
    }


    /**
     * Create fragment view Based on StackController Model
     *
     * @param viewCode mapped ViewId into StackController Model with each fragment
     * @return
     */
    public MainBaseFragment getFragmentView(int viewCode) {
        // Only code 0 maps to a fragment, always the same cached SplashFragment. Every other code
        // returns null.
        MainBaseFragment retrunView = null;
        switch (viewCode) {
            // splash screen
            case 0:
                if (splashFragment == null)
                    splashFragment = new SplashFragment();
                retrunView = splashFragment;
                break;
        }
        return retrunView;
    }

    /**
     * @param id fragment view id; nothing is released at present
     */
    public void destroyView(int id) {
    }

    /**
     * Nothing is released at present
     */
    public void destroyAllView() {
    }

}
