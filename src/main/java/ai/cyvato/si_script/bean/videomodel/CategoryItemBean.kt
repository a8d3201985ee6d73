/*
 * Template category filter: platform starts at 2 and both type fields start at null.
 */
package ai.cyvato.si_script.bean.videomodel

/**
 * 模板分类bean
 */
class CategoryItemBean {
    var platform = 2

    var themeType: Int? = null//主题（价格等）
    var functionType: Int? = null//功能类型
}
