/*
 * Pairs an Android MenuItem with a list of model names and two flags, enable and modelNamesIsInOr,
 * both starting false. Only the three-argument constructor sets modelNamesIsInOr, and only
 * setEnabled changes enable afterwards.
 */
package com.belnero.model;

import android.view.MenuItem;

import java.util.ArrayList;

public class VeicoliMenuItem {

    public MenuItem view;
    public ArrayList<String> modelNames;
    private boolean enable = false;
    private boolean modelNamesIsInOr = false;

    public VeicoliMenuItem(MenuItem view, ArrayList<String> modelNames) {
        this.view = view;
        this.modelNames = modelNames;
    }

    public VeicoliMenuItem(MenuItem view, ArrayList<String> modelNames, boolean modelNamesIsInOr) {
        this.view = view;
        this.modelNames = modelNames;
        this.modelNamesIsInOr = modelNamesIsInOr;
    }

    public MenuItem getView() {
        return view;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isModelNamesIsInOr() {
        return modelNamesIsInOr;
    }

    public void setEnabled(boolean enable) {
        this.enable = enable;
    }

    /**
     * Prints all four fields inside braces, using the MenuItem's and the list's own toString
     * output.
     */
    @Override
    public String toString() {
        return "{" +
                "view=" + view +
                ", modelNames=" + modelNames +
                ", enable=" + enable +
                ", modelNamesIsInOr=" + modelNamesIsInOr +
                '}';
    }
}
