package com.syntax.browse.Customs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Swaps the main screen's fragment; MainView implements it and registers in AppController.listener.
 */
public interface FragmentListener {

    /**
     * MainCompanies reads main_type from its arguments, so the bundle is expected to arrive as
     * them.
     */
    void fragment_listen(Bundle bundle, Fragment fragment);
}
