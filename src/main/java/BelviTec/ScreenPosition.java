package BelviTec;

//Coordinates of a point on the screen (screen top-left corner is zero)
public class ScreenPosition {
    /**
     * Pixels from the left edge.
     */
    public int x;
    public int y;
}
