/*
 * Sealed root joining BasePresenter with Presentable; subclasses must share this package and
 * module.
 */
package app.dispatch

import scheduling.BasePresenter
import scheduling.Presentable

sealed class BaseComponent : BasePresenter(), Presentable
