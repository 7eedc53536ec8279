/*
 * Stand-in for UpdateAppUtils' model.UiConfig: the kind of update dialog ("SIMPLE", "PLENTIFUL", ...).
 */
package model;

public class UiConfig {

    private String uiType;

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
