/*
 * Wraps a result with a LOADING, SUCCESS or ERROR status, optional data and an optional message;
 * the factories set a message only for ERROR and no data for LOADING.
 */
package resource

import status.ResourceStatus

data class Resource<T>(val status: ResourceStatus, val data: T?, val message: String?) {

    companion object {

        fun <T> loading(): Resource<T> {
            return Resource(ResourceStatus.LOADING, null, null)
        }

        fun <T> success(data: T?): Resource<T> {
            return Resource(ResourceStatus.SUCCESS, data, null)
        }

        fun <T> error(data: T?, message: String): Resource<T> {
            return Resource(ResourceStatus.ERROR, data, message)
        }
    }
}
