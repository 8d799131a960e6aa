/*
 * Serializable page envelope for responses, holding the total row count, current page number, page
 * size, total page count and that page's items of type T. Lombok @Data supplies the accessors.
 */
package cn.com.pribevel.common.entity.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@ApiModel("分页信息")
public class BasePageRespDTO<T> implements Serializable {

    /**
     * 数据总数
     */
    @ApiModelProperty("数据总数")
    private Long _total;

    /**
     * 当前页码
     */
    @ApiModelProperty("当前页码")
    private Integer _pageNo;

    /**
     * 分页大小
     */
    @ApiModelProperty("分页大小")
    private Integer _pageSize;

    /**
     * 总页码数
     */
    @ApiModelProperty("总页码数")
    private Long _totalPage;

    /**
     * 数据
     */
    private List<T> list;

    /**
     * Sets only the requested page position; total, totalPage and list stay null until they are
     * filled in later.
     */
    public BasePageRespDTO(Integer _pageNo, Integer _pageSize) {
        this._pageNo = _pageNo;
        this._pageSize = _pageSize;
    }

    /**
     * Arguments come in a different order from the fields: page number and size first, then total,
     * total pages and items.
     */
    public BasePageRespDTO(Integer _pageNo, Integer _pageSize, Long _total, Long _totalPage, List<T> list) {
        this._total = _total;
        this._pageNo = _pageNo;
        this._pageSize = _pageSize;
        this._totalPage = _totalPage;
        this.list = list;
    }

    public BasePageRespDTO() {

    }

}
