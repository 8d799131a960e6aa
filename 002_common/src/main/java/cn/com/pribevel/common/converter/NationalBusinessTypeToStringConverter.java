/*
 * Lets EasyExcel write an Integer national business-type code as its NationalBusinessTypeEnum
 * description in a string cell, and read such a cell back as an Integer; @Component makes it a
 * Spring bean.
 */
package cn.com.pribevel.common.converter;

import cn.com.pribevel.common.constant.NationalBusinessTypeEnum;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import org.springframework.stereotype.Component;

@Component
public class NationalBusinessTypeToStringConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer .class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    /**
     * The cell text must be a decimal integer, since Integer.valueOf throws NumberFormatException
     * on anything else, including an empty string.
     */
    @Override
    public Integer convertToJavaData(ReadCellData<?> cellData, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return Integer .valueOf(cellData.getStringValue());
    }

    @Override
    public WriteCellData<?> convertToExcelData(Integer type, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return new WriteCellData<>(NationalBusinessTypeEnum.getDescByType(type));
    }
}
