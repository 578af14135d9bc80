package com.huawei.hwmconf.presentation.dependency.menu;

/**
 * A menu item given by fixed resources: id, icon (0 for none), title and the texts of its
 * unchecked and checked state.
 */
public abstract class BaseConfMenu implements IConfMenu {

    private final int id;

    private final int image;

    private final int textRes;

    private final int unCheckedText;

    private final int checkedText;

    protected BaseConfMenu(int id, int image, int textRes, int unCheckedText, int checkedText) {
        this.id = id;
        this.image = image;
        this.textRes = textRes;
        this.unCheckedText = unCheckedText;
        this.checkedText = checkedText;
    }

    /**
     * An item whose text does not change with its state.
     */
    protected BaseConfMenu(int id, int image, int textRes) {
        this(id, image, textRes, textRes, textRes);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getImage() {
        return image;
    }

    @Override
    public int getTextRes() {
        return textRes;
    }

    @Override
    public int getUnCheckedText() {
        return unCheckedText;
    }

    @Override
    public int getCheckedText() {
        return checkedText;
    }
}
