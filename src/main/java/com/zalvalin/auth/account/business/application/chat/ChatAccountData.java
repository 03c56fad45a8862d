/*
 * Holds one chat account's details as immutable values: the company and owner company, the
 * notification settings and counts, and a string account type. Implementing both AccountMarker and
 * AccountInfo lets one object be passed wherever either is expected. Instances come only from the
 * private constructor, which reads every field from a ChatAccountDataBuilder through that
 * builder's static accessors. The two nested value classes are plain holders, and the getters
 * return them as they are.
 */
package com.zalvalin.auth.account.business.application.chat;

import androidx.annotation.Keep;

import account.AccountInfo;
import app.paging2.AccountMarker;

import com.zalvalin.data.api.model.Company;
import com.zalvalin.launchpad.entity.account.model.ProjectsAccountType;

@Deprecated
@Keep
public class ChatAccountData implements AccountMarker, AccountInfo {

    /**
     * Set once in the constructor; the getters return these references as stored, with no copy and
     * no null check.
     */
    private final Company company;
    private final Company ownerCompany;
    private final NotificationSettings notificationSettings;
    private final NotificationCounts notificationCounts;

    private final
    @ProjectsAccountType
    String accountType;

    @Keep
    public static class NotificationSettings {
        private final String emailNotifications;
        private final String defaultNotificationNoisiness;

        public NotificationSettings(String emailNotifications, String defaultNotificationNoisiness) {
            this.emailNotifications = emailNotifications;
            this.defaultNotificationNoisiness = defaultNotificationNoisiness;
        }

        public String getDefaultNotificationNoisiness() {
            return defaultNotificationNoisiness;
        }

        public String getEmailNotifications() {
            return emailNotifications;
        }
    }

    @Keep
    public static class NotificationCounts {
        /**
         * Raw counts as passed in; nothing checks that importantUnread stays within unread or that
         * either is non-negative.
         */
        private final int unread;
        private final int importantUnread;

        public NotificationCounts(int unread, int importantUnread) {
            this.unread = unread;
            this.importantUnread = importantUnread;
        }

        public int getImportantUnread() {
            return importantUnread;
        }

        public int getUnread() {
            return unread;
        }
    }

    public String getAccountType() {
        return accountType;
    }

    public Company getCompany() {
        return company;
    }

    public NotificationCounts getNotificationCounts() {
        return notificationCounts;
    }

    public NotificationSettings getNotificationSettings() {
        return notificationSettings;
    }

    public Company getOwnerCompany() {
        return ownerCompany;
    }

    /**
     * Each field comes from a static accessor that takes the builder as its argument, in field
     * declaration order.
     */
    private ChatAccountData(ChatAccountDataBuilder builder) {
        company = ChatAccountDataBuilder.company(builder);
        ownerCompany = ChatAccountDataBuilder.ownerCompany(builder);
        notificationSettings = ChatAccountDataBuilder.notificationSettings(builder);
        notificationCounts = ChatAccountDataBuilder.notificationCounts(builder);
        accountType = ChatAccountDataBuilder.accountType(builder);
    }

    public abstract static class ChatAccountDataBuilder {

        static String accountType(ChatAccountDataBuilder instance) {
            throw null;
        }

        static Company company(ChatAccountDataBuilder instance) {
            throw null;
        }

        static Company ownerCompany(ChatAccountDataBuilder instance) {
            throw null;
        }

        static NotificationCounts notificationCounts(ChatAccountDataBuilder instance) {
            throw null;
        }

        static NotificationSettings notificationSettings(ChatAccountDataBuilder instance) {
            throw null;
        }


    }


}
