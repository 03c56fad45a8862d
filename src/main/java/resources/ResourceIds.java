/*
 * Holds a single Android resource id as a constant.
 */
package resources;

public abstract class ResourceIds {
    public static final int RESOURCE_ID = 2131952205;
}
