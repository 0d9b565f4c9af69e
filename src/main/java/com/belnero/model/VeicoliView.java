/*
 * Pairs an Android View with model names. isPresentOnParentView only reports whether the view
 * reference is non-null.
 */
package com.belnero.model;

import android.view.View;

import java.util.ArrayList;

public class VeicoliView {

    public View view;
    public ArrayList<String> modelNames;

    public VeicoliView(View view, ArrayList<String> modelNames) {
        this.view = view;
        this.modelNames = modelNames;
    }

    public boolean isPresentOnParentView() {
        return view != null;
    }

}
