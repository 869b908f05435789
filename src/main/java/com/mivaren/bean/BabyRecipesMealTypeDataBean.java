/*
 * A flat record of four strings, an id, a meal name, a description and an image path, set one by
 * one or all at once through the four-argument constructor. toString prints all four and writes
 * 'null' in quotes for any unset field.
 */
package com.mivaren.bean;

public class BabyRecipesMealTypeDataBean {

    private String TempId;
    private String MealName;
    private String VarietyDesc;
    private String VarietyImagePath;

    public BabyRecipesMealTypeDataBean() {
    }

    /**
     * Arguments go in the order id, name, description, image path; because all four are Strings,
     * passing two in the wrong order still compiles.
     */
    public BabyRecipesMealTypeDataBean(String tempId, String mealName, String varietyDesc, String varietyImagePath) {
        TempId = tempId;
        MealName = mealName;
        VarietyDesc = varietyDesc;
        VarietyImagePath = varietyImagePath;
    }

    public String getTempId() {
        return TempId;
    }

    public void setTempId(String TempId) {
        this.TempId = TempId;
    }

    public String getMealName() {
        return MealName;
    }

    public void setMealName(String MealName) {
        this.MealName = MealName;
    }

    public String getVarietyDesc() {
        return VarietyDesc;
    }

    public void setVarietyDesc(String VarietyDesc) {
        this.VarietyDesc = VarietyDesc;
    }

    public String getVarietyImagePath() {
        return VarietyImagePath;
    }

    public void setVarietyImagePath(String VarietyImagePath) {
        this.VarietyImagePath = VarietyImagePath;
    }

    @Override
    public String toString() {

        return "BabyRecipesMealTypeDataBean{" +
                "TempId='" + TempId + '\'' +
                ", MealName='" + MealName + '\'' +
                ", VarietyDesc='" + VarietyDesc + '\'' +
                ", VarietyImagePath='" + VarietyImagePath + '\'' +
                '}';
    }
}
