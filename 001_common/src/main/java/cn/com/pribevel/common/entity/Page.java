/*
 * Carries one page of query results plus its paging figures: total count, page number, page size
 * and page count, exposed to Swagger through the annotations. Values arrive only through the
 * constructors or setters, and nothing here derives _totalPage from _total and _pageSize, so
 * callers keep them consistent. equals, hashCode and toString all cover the same five fields, and
 * canEqual lets a subclass refuse equality with a plain Page.
 */
package cn.com.pribevel.common.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(value = "分页信息")
public class Page<T> implements Serializable{
    @ApiModelProperty(value = "数据总数")
    private Long _total;
    @ApiModelProperty(value = "当前页码")
    private Integer _pageNo;
    @ApiModelProperty(value = "分页大小")
    private Integer _pageSize;
    @ApiModelProperty(value = "总页码数")
    private Long _totalPage;
    private List<T> list;

    /**
     * Leaves _total, _totalPage and list null, so such a page only describes a request until the
     * setters fill in results.
     */
    public Page(final Integer _pageNo, final Integer _pageSize) {
        this._pageNo = _pageNo;
        this._pageSize = _pageSize;
    }

    /**
     * Parameter order differs from field order, with page number and size first. Values are stored
     * unchecked: 95 items at size 10 should mean a _totalPage of 10, but any value is accepted.
     */
    public Page(final Integer _pageNo, final Integer _pageSize, final Long _total, final Long _totalPage, final List<T> list) {
        this._total = _total;
        this._pageNo = _pageNo;
        this._pageSize = _pageSize;
        this._totalPage = _totalPage;
        this.list = list;
    }

    /**
     * Leaves every field null, as needed for frameworks that build the object and then call
     * setters.
     */
    public Page() {
        super();
    }

    public Long get_total() {
        return this._total;
    }

    public Integer get_pageNo() {
        return this._pageNo;
    }

    public Integer get_pageSize() {
        return this._pageSize;
    }

    public Long get_totalPage() {
        return this._totalPage;
    }

    /**
     * Returns the stored reference, so changes made through it change this page.
     */
    public List<T> getList() {
        return this.list;
    }

    public void set_total(final Long _total) {
        this._total = _total;
    }

    public void set_pageNo(final Integer _pageNo) {
        this._pageNo = _pageNo;
    }

    public void set_pageSize(final Integer _pageSize) {
        this._pageSize = _pageSize;
    }

    public void set_totalPage(final Long _totalPage) {
        this._totalPage = _totalPage;
    }

    public void setList(final List<T> list) {
        this.list = list;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // Generic types are erased, so a Page<String> and a Page<Integer> with equal fields, such
        // as both holding empty lists, compare equal.
        if (!(o instanceof Page)) return false;
        final Page<?> other = (Page<?>)o;
        // Checking the other side too keeps equals symmetric when a subclass narrows canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$_total = this.get_total();
        final Object other$_total = other.get_total();
        // Two null fields count as equal, while null against non-null does not.
        if (this$_total == null ? other$_total != null : !this$_total.equals(other$_total)) return false;
        final Object this$_pageNo = this.get_pageNo();
        final Object other$_pageNo = other.get_pageNo();
        if (this$_pageNo == null ? other$_pageNo != null : !this$_pageNo.equals(other$_pageNo)) return false;
        final Object this$_pageSize = this.get_pageSize();
        final Object other$_pageSize = other.get_pageSize();
        if (this$_pageSize == null ? other$_pageSize != null : !this$_pageSize.equals(other$_pageSize)) return false;
        final Object this$_totalPage = this.get_totalPage();
        final Object other$_totalPage = other.get_totalPage();
        if (this$_totalPage == null ? other$_totalPage != null : !this$_totalPage.equals(other$_totalPage)) return false;
        final Object this$list = this.getList();
        final Object other$list = other.getList();
        if (this$list == null ? other$list != null : !this$list.equals(other$list)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Page;
    }

    @Override
    public int hashCode() {
        // With every field null, the result runs 102, 6061, 357642, 21100921, 1244954382. For real
        // values, int overflow wraps silently, which is harmless for a hash.
        final int PRIME = 59;
        int result = 1;
        final Object $_total = this.get_total();
        result = result * PRIME + ($_total == null ? 43 : $_total.hashCode());
        final Object $_pageNo = this.get_pageNo();
        result = result * PRIME + ($_pageNo == null ? 43 : $_pageNo.hashCode());
        final Object $_pageSize = this.get_pageSize();
        result = result * PRIME + ($_pageSize == null ? 43 : $_pageSize.hashCode());
        final Object $_totalPage = this.get_totalPage();
        result = result * PRIME + ($_totalPage == null ? 43 : $_totalPage.hashCode());
        final Object $list = this.getList();
        result = result * PRIME + ($list == null ? 43 : $list.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Embeds the whole list's toString, so large pages give long strings.
        return "Page(_total=" + this.get_total() + ", _pageNo=" + this.get_pageNo() + ", _pageSize=" + this.get_pageSize() + ", _totalPage=" + this.get_totalPage() + ", list=" + this.getList() + ")";
    }
}
