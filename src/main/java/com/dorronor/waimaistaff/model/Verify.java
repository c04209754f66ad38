/*
 * Wraps the state string that SetIdentityActivity reads from its "verify" extra.
 */
package com.dorronor.waimaistaff.model;

import java.io.Serializable;

public class Verify implements Serializable {

    /** "0" pending review, "1" verified, "2"/"3" not verified. */
    public String verify;
}
