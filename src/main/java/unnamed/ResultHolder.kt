/*
 * Internal generic marker interface over a result type R, declaring no members.
 */
package unnamed

internal interface ResultHolder<R>
