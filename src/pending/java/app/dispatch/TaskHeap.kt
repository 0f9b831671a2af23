/*
 * Declares TaskHeap as l_2 typed to Task, adding no members.
 */
package app.dispatch

import kotlinx.coroutines.internal.l_2

internal class TaskHeap : l_2<Task>()
