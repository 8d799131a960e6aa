/*
 * Turns an Integer business-type code into its BusinessTypeEnum description when EasyExcel writes
 * a string cell, and turns the cell text into an Integer when reading; @Component makes it a
 * Spring bean.
 */
package cn.com.pribevel.common.converter;

import cn.com.pribevel.common.constant.BusinessTypeEnum;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import org.springframework.stereotype.Component;

@Component
public class BusinessTypeToStringConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer .class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    /**
     * Expects the cell to hold the numeric code itself; text that is not a number throws
     * NumberFormatException from Integer.valueOf.
     */
    @Override
    public Integer convertToJavaData(ReadCellData<?> cellData, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return Integer .valueOf(cellData.getStringValue());
    }

    @Override
    public WriteCellData<?> convertToExcelData(Integer type, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return new WriteCellData<>(BusinessTypeEnum.getDescByType(type));
    }
}
