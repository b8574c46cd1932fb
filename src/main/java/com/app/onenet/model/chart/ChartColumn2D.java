/*
 * Adds a column width to the base chart settings; the format and swf values go straight to Chart.
 */
package com.app.onenet.model.chart;

public class ChartColumn2D extends Chart {

    /**
     * Stays at 0 until the setter is called, since an int field starts at zero.
     */
    private int colwidth;

    public ChartColumn2D(String format, String swf) {
        super(format, swf);
    }

    public int getColwidth() {
        return colwidth;
    }

    public void setColwidth(int colwidth) {
        this.colwidth = colwidth;
    }
}
