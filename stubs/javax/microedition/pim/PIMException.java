/*
 * Stand-in for the agenda's error (JSR-75 PIM): see PIM.
 */
package javax.microedition.pim;

public class PIMException extends Exception {
}
