/*
 * Holds one chart point: a boxed Float that ChartLine plots against the y-axis and a caption that
 * ChartLine centres under that point.
 */
package com.mivaren.view;

public class DataBean {
    //数据
    private Float datas;
    //下标注释
    private String option;

    public DataBean(Float datas,String option) {
        this.datas =datas;
        this.option =option;
    }

    public Float getDatas() {
        return datas;
    }

    public void setDatas(Float datas) {
        this.datas = datas;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

}
