/*
 * Holds a user's profile strings as immutable fields filled from the nested Builder: avatar URL,
 * email, first and last name, handle and title. The builder collects values through chained
 * setters, and build() copies them into a new instance without any checks, so every field may be
 * null. TeamworkAccount.validate later rejects an account whose email is null.
 */
package com.zalvalin.launchpad.entity.account.model;

import androidx.annotation.Keep;

@Keep
public class TeamworkUserBaseInfo {
    private final String avatarUrl;
    private final String email;
    private final String firstName;
    private final String handle;
    private final String lastName;
    private final String title;

    /**
     * Package-private and reached through Builder.build(). Because Builder is a nested class, its
     * private fields are readable here.
     */
    TeamworkUserBaseInfo(Builder builder) {
        this.email = builder.email;
        this.handle = builder.handle;
        this.avatarUrl = builder.avatarUrl;
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.title = builder.title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getHandle() {
        return handle;
    }

    public String getLastName() {
        return lastName;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {
        private String avatarUrl;
        private String email;
        private String firstName;
        private String handle;
        private String lastName;
        private String title;

        /**
         * Performs no validation. Each call returns a new instance holding the builder's current
         * values, and later setter calls leave earlier results unchanged.
         */
        public TeamworkUserBaseInfo build() {
            return new TeamworkUserBaseInfo(this);
        }

        public Builder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setHandle(String handle) {
            this.handle = handle;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
