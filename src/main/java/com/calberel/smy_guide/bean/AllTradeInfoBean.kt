/*
 * Holds one page of news articles, nested as article then items, each with its title, source and
 * link.
 */
package com.calberel.smy_guide.bean

/**
 * The industry news list (GET tour/article).
 */
class AllTradeInfoBean {
    var article: Article? = null

    class Article {
        var items: List<ArticleInfo>? = null

        class ArticleInfo {
            var title: String? = null
            var source: String? = null
            var link: String? = null
        }
    }
}
