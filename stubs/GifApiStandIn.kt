/*
 * Stand-in of the GIF web API that api.KulfyApi calls, which cannot be reached here; the tests and
 * the example start it on a free port of 127.0.0.1 and point ApiClient's setting at it. It answers
 * from catalogue.tsv beside it: trending keywords of a language, tags containing the typed text, a
 * search by query and language in pages of PAGE_SIZE from an offset, and the GIF files. API
 * requests without an access-key header get 401.
 */
package stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

class GifApiStandIn(private val dir: File = File("stubs")) {

    private class Gif(val id: String, val language: String, val tags: List<String>, val width: Int, val height: Int, val file: String)

    private val gifs = ArrayList<Gif>()
    private val tags = LinkedHashSet<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** The path and query of every request served, oldest first. */
    val requests = CopyOnWriteArrayList<String>()

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        File(dir, "catalogue.tsv").readLines().filter { it.isNotBlank() && !it.startsWith("#") }.forEach { line ->
            val cells = line.split("\t")
            if (cells[0] != "tag") {
                gifs.add(Gif(cells[0], cells[1], cells[2].split(","), cells[3].toInt(), cells[4].toInt(), cells[5]))
            }
            tags.addAll(if (cells[0] == "tag") cells.drop(1) else cells[2].split(","))
        }
        api("/V3/memeapp/getTrendingKeywords") { query ->
            val words = gifs.filter { it.language == query["language"] }.flatMap { it.tags }.distinct()
            mapOf("product" to "stand-in", "version" to 3, "result" to true, "message" to "ok",
                "trending_words_en" to words, "trending_words" to words)
        }
        api("/V2/gifs/getTags") { query ->
            tags.filter { it.contains(query["tag"].orEmpty(), ignoreCase = true) }
        }
        api("/V3/memeapp/searchGifs") { query ->
            val found = gifs.filter { gif ->
                gif.language == query["language"] && gif.tags.any { it.contains(query["query"].orEmpty(), ignoreCase = true) }
            }
            val offset = query["offset"]?.toInt() ?: 0
            val page = found.drop(offset).take(PAGE_SIZE).map {
                mapOf("width" to it.width, "height" to it.height, "image_url" to "$url/gifs/${it.id}.gif",
                    "share_url" to "$url/share/${it.id}.gif", "deeplink" to "alnonor://gif/${it.id}")
            }
            mapOf("product" to "stand-in", "version" to 3, "message" to "ok", "success" to true,
                "default_gif" to "", "share_message" to "", "no_results_gif" to "",
                "results_count" to found.size, "data" to page)
        }
        for (path in listOf("/gifs/", "/share/")) {
            server.createContext(path) { exchange ->
                requests.add(exchange.requestURI.toString())
                val gif = gifs.find { "${it.id}.gif" == exchange.requestURI.path.substringAfterLast('/') }
                if (gif == null) respond(exchange, 404, ByteArray(0), "text/plain")
                else respond(exchange, 200, File(dir, "gifs/${gif.file}").readBytes(), "image/gif")
            }
        }
    }

    private fun api(path: String, answer: (Map<String, String>) -> Any) {
        server.createContext(path) { exchange ->
            requests.add(exchange.requestURI.toString())
            if (exchange.requestHeaders.getFirst("access-key") == null) {
                respond(exchange, 401, ByteArray(0), "text/plain")
            } else {
                val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
                    .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                respond(exchange, 200, Gson().toJson(answer(query)).toByteArray(), "application/json")
            }
        }
    }

    private fun respond(exchange: HttpExchange, status: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    fun start(): GifApiStandIn {
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
