/*
 * A lifecycle controller that also holds a readable, writable message id.
 */
package app.message

import app.interactor.LifecycleController

interface MessageStore : LifecycleController {

    var messageId: Long
}
