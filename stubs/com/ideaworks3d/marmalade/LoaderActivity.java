/*
 * Stand-in for Marmalade's host activity. Marmalade is the engine that loads these extensions and
 * is not rebuilt here: this plain activity only sets m_Activity, which the extensions read, when it
 * is created.
 */
package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;

public class LoaderActivity extends Activity {
    public static LoaderActivity m_Activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_Activity = this;
    }
}
