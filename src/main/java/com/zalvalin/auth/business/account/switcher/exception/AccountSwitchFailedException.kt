package com.zalvalin.auth.business.account.switcher.exception

/**
 * An Exception representing a failed switch between accounts.
 */
class AccountSwitchFailedException : RuntimeException()
