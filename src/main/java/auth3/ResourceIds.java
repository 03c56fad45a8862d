/*
 * Holds three integer resource ids named as layouts, for use as constants.
 */
package auth3;

public abstract class ResourceIds
{
    public static final int firstLayoutId = 0x7f0d001d;
    public static final int secondLayoutId = 0x7f0d005c;
    public static final int thirdLayoutId = 0x7f0d005d;

}
