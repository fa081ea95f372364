/*
 * Marks a request's state as loading, succeeded or failed.
 */
package status

enum class ResourceStatus {
    LOADING,
    SUCCESS,
    ERROR
}
