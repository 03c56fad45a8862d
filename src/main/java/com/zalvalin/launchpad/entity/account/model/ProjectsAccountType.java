/*
 * A runtime-retained annotation type holding three account-type string constants, which are
 * implicitly public, static and final.
 */
package com.zalvalin.launchpad.entity.account.model;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface ProjectsAccountType
{
    String ACCOUNT = "account";
    String CONTACT = "contact";
    String COLLABORATOR = "collaborator";
}
