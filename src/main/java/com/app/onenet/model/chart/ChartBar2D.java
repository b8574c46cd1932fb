/*
 * Adds a bar height to the base chart settings; the format and swf values go straight to Chart.
 */
package com.app.onenet.model.chart;

public class ChartBar2D extends Chart {
    private int barheight;

    public ChartBar2D(String format, String swf) {
        super(format, swf);
    }

    public int getBarheight() {
        return barheight;
    }

    public void setBarheight(int barheight) {
        this.barheight = barheight;
    }
}
