// Stand-in for the Fabric SDK's Kit base type (not served by any registry here): only what this app needs.
package io.fabric.sdk.android;

/** A component handed to {@link Fabric#with}. */
public abstract class Kit {
}
