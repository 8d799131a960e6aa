/*
 * Carries one page of query results: the paging figures (total count, page number, page size,
 * total pages) plus the items on that page, ready for serialization and described for Swagger.
 * Nothing here computes _totalPage from _total and _pageSize, so the caller must keep them
 * consistent; for 45 rows at page size 10 the caller sets 5 itself. Equality and hashing cover all
 * five fields, and a null field matches only another null.
 */
package cn.com.pribevel.common.entity.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 分页的信息模型
 *
 * @param <T> 要处理的数据列表类型
 */
public class BasePageRespVO<T> implements Serializable {
    @ApiModelProperty(value = "数据总数")
    private Long _total;

    @ApiModelProperty(value = "当前页码")
    private Integer _pageNo;

    @ApiModelProperty(value = "分页大小")
    private Integer _pageSize;

    @ApiModelProperty(value = "总页码数")
    private Long _totalPage;

    /**
     * Stored by reference. The constructor, setter and getter hand the same list object around
     * without copying it.
     */
    private List<T> list;

    /**
     * Leaves _total, _totalPage and list null for later setters. Until they are set, equals and
     * hashCode treat them as null.
     */
    public BasePageRespVO(Integer _pageNo, Integer _pageSize) {
        this._pageNo = _pageNo;
        this._pageSize = _pageSize;
    }

    /**
     * The argument order differs from the field order, with page number and size before the
     * totals, so check positions when calling.
     */
    public BasePageRespVO(Integer _pageNo, Integer _pageSize, Long _total, Long _totalPage, List<T> list) {
        this._total = _total;
        this._pageNo = _pageNo;
        this._pageSize = _pageSize;
        this._totalPage = _totalPage;
        this.list = list;
    }

    /**
     * Leaves every field null.
     */
    public BasePageRespVO() {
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
        if (o == this) {
            return true;
        }
        if (!(o instanceof BasePageRespVO)) {
            return false;
        }
        final BasePageRespVO<?> other = (BasePageRespVO<?>) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse to equal a
        // plain BasePageRespVO, which keeps equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this_total = this.get_total();
        final Object other_total = other.get_total();
        // The labeled block breaks out only when both values are null or equal. Any other case
        // falls through to return false.
        totalCheck: {
            if (this_total == null) {
                if (other_total == null) {
                    break totalCheck;
                }
            } else if (this_total.equals(other_total)) {
                break totalCheck;
            }
            return false;
        }
        final Object this_pageNo = this.get_pageNo();
        final Object other_pageNo = other.get_pageNo();
        pageNoCheck:
        {
            if (this_pageNo == null) {
                if (other_pageNo == null) {
                    break pageNoCheck;
                }
            } else if (this_pageNo.equals(other_pageNo)) {
                break pageNoCheck;
            }
            return false;
        }
        final Object this_pageSize = this.get_pageSize();
        final Object other_pageSize = other.get_pageSize();
        pageSizeCheck:
        {
            if (this_pageSize == null) {
                if (other_pageSize == null) {
                    break pageSizeCheck;
                }
            } else if (this_pageSize.equals(other_pageSize)) {
                break pageSizeCheck;
            }
            return false;
        }
        final Object this_totalPage = this.get_totalPage();
        final Object other_totalPage = other.get_totalPage();
        totalPageCheck:
        {
            if (this_totalPage == null) {
                if (other_totalPage == null) {
                    break totalPageCheck;
                }
            } else if (this_totalPage.equals(other_totalPage)) {
                break totalPageCheck;
            }
            return false;
        }
        final Object this_list = this.getList();
        final Object other_list = other.getList();
        // Uses List.equals, so element order and each element's equals decide the result.
        if (this_list == null) {
            if (other_list == null) {
                return true;
            }
        } else if (this_list.equals(other_list)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof BasePageRespVO;
    }

    @Override
    public int hashCode() {
        // 59 is the multiplier and 43 stands in for a null field. With all fields null the result
        // runs 102, 6061, 357642, 21100921, 1244954382. Larger values simply wrap on int overflow.
        final int PRIME = 59;
        int result = 1;
        final Object $_total = this.get_total();
        result = result * PRIME + (($_total == null) ? 43 : $_total.hashCode());
        final Object $_pageNo = this.get_pageNo();
        result = result * PRIME + (($_pageNo == null) ? 43 : $_pageNo.hashCode());
        final Object $_pageSize = this.get_pageSize();
        result = result * PRIME + (($_pageSize == null) ? 43 : $_pageSize.hashCode());
        final Object $_totalPage = this.get_totalPage();
        result = result * PRIME + (($_totalPage == null) ? 43 : $_totalPage.hashCode());
        final Object $list = this.getList();
        result = result * PRIME + (($list == null) ? 43 : $list.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // super.toString() is Object's version, which prints the class name and the hex of the
        // field-based hashCode above.
        return "BasePageRespVO(super=" + super.toString() + ", _total=" + this.get_total() + ", _pageNo=" + this.get_pageNo() + ", _pageSize=" + this.get_pageSize() + ", _totalPage=" + this.get_totalPage() + ", list=" + this.getList() + ")";
    }
}
