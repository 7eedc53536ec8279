/*
 * Measures how far apart two colors held as hue, saturation and value are, by placing each on a
 * cone and taking the straight-line distance between the points.
 */
package com.mall.model;

public class HSV {
    private static final double R = 100;
    private static final double angle = 30;
    private static final double cosAngle = Math.cos(Math.toRadians(angle)) * R;
    private static final double sinAngle = Math.sin(Math.toRadians(angle)) * R;

    public float H;
    public float S;
    public float V;

    /**
     * H is read in degrees. The radius is 50·V·S (sin 30° × 100) and the height is 86.6·(1−V), so
     * H=0 against H=180 at S=V=1 gives points ±50 apart, a distance of 100.
     */
    public static double distanceOf(HSV color1, HSV color2) {
        double x1 = sinAngle * color1.V * color1.S * Math.cos(color1.H / 180 * Math.PI);
        double y1 = sinAngle * color1.V * color1.S * Math.sin(color1.H / 180 * Math.PI);
        double z1 = cosAngle * (1 - color1.V);

        double x2 = sinAngle * color2.V * color2.S * Math.cos(color2.H / 180 * Math.PI);
        double y2 = sinAngle * color2.V * color2.S * Math.sin(color2.H / 180 * Math.PI);
        double z2 = cosAngle * (1 - color2.V );


        double x = x1 - x2;
        double y = y1 - y2;
        double z = z1 - z2;

        return Math.sqrt(x * x + y * y + z * z);
    }

}
