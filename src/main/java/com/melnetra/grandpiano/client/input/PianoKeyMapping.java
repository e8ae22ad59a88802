/*
 * Fixed tables of GLFW key codes for two rows of playable keys, plus a lookup that turns any of
 * those codes into a one-character label. The row arrays are returned directly, so callers see
 * them in this exact order, and any change made through a getter alters the shared table.
 */
package com.melnetra.grandpiano.client.input;

import org.lwjgl.glfw.GLFW;

public class PianoKeyMapping {
    /**
     * 12 keys drawn from the bottom letter row and the row above it, in array order rather than
     * alphabetical order.
     */
    private static final int[] LOWER_ROW = new int[] {
        GLFW.GLFW_KEY_Z, GLFW.GLFW_KEY_S, GLFW.GLFW_KEY_X, GLFW.GLFW_KEY_D, 
        GLFW.GLFW_KEY_C, GLFW.GLFW_KEY_V, GLFW.GLFW_KEY_G, GLFW.GLFW_KEY_B, 
        GLFW.GLFW_KEY_H, GLFW.GLFW_KEY_N, GLFW.GLFW_KEY_J, GLFW.GLFW_KEY_M  
    };

    /**
     * 17 keys drawn from the top letter row and the number row in the same way; together with the
     * lower row that makes 29 codes.
     */
    private static final int[] UPPER_ROW = new int[] {
        GLFW.GLFW_KEY_Q, GLFW.GLFW_KEY_2, GLFW.GLFW_KEY_W, GLFW.GLFW_KEY_3, 
        GLFW.GLFW_KEY_E, GLFW.GLFW_KEY_R, GLFW.GLFW_KEY_5, GLFW.GLFW_KEY_T, 
        GLFW.GLFW_KEY_6, GLFW.GLFW_KEY_Y, GLFW.GLFW_KEY_7, GLFW.GLFW_KEY_U, 
        GLFW.GLFW_KEY_I, GLFW.GLFW_KEY_9, GLFW.GLFW_KEY_O, GLFW.GLFW_KEY_0, GLFW.GLFW_KEY_P
    };

    public static int[] getLowerRowKeys() {
        return LOWER_ROW;
    }

    public static int[] getUpperRowKeys() {
        return UPPER_ROW;
    }

    /**
     * Each of the 29 row keys has a case here, so every code in both tables gets a label; any
     * other code yields "?".
     */
    public static String getKeyName(int glfwKey) {
        return switch (glfwKey) {
            case GLFW.GLFW_KEY_Z -> "Z";
            case GLFW.GLFW_KEY_S -> "S";
            case GLFW.GLFW_KEY_X -> "X";
            case GLFW.GLFW_KEY_D -> "D";
            case GLFW.GLFW_KEY_C -> "C";
            case GLFW.GLFW_KEY_V -> "V";
            case GLFW.GLFW_KEY_G -> "G";
            case GLFW.GLFW_KEY_B -> "B";
            case GLFW.GLFW_KEY_H -> "H";
            case GLFW.GLFW_KEY_N -> "N";
            case GLFW.GLFW_KEY_J -> "J";
            case GLFW.GLFW_KEY_M -> "M";
            case GLFW.GLFW_KEY_Q -> "Q";
            case GLFW.GLFW_KEY_W -> "W";
            case GLFW.GLFW_KEY_E -> "E";
            case GLFW.GLFW_KEY_R -> "R";
            case GLFW.GLFW_KEY_T -> "T";
            case GLFW.GLFW_KEY_Y -> "Y";
            case GLFW.GLFW_KEY_U -> "U";
            case GLFW.GLFW_KEY_I -> "I";
            case GLFW.GLFW_KEY_O -> "O";
            case GLFW.GLFW_KEY_P -> "P";
            case GLFW.GLFW_KEY_2 -> "2";
            case GLFW.GLFW_KEY_3 -> "3";
            case GLFW.GLFW_KEY_5 -> "5";
            case GLFW.GLFW_KEY_6 -> "6";
            case GLFW.GLFW_KEY_7 -> "7";
            case GLFW.GLFW_KEY_9 -> "9";
            case GLFW.GLFW_KEY_0 -> "0";
            default -> "?";
        };
    }
}
