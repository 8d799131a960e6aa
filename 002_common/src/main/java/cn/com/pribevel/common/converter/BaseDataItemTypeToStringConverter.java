/*
 * Lets EasyExcel write an Integer field into a string cell as the BaseDataItemType description
 * text, and read a string cell back into an Integer; @Component makes it a Spring bean.
 */
package cn.com.pribevel.common.converter;

import cn.com.pribevel.common.constant.BaseDataItemType;

import com.alibaba.excel.converters.Converter;
import com.alibaba.excel.enums.CellDataTypeEnum;
import com.alibaba.excel.metadata.GlobalConfiguration;
import com.alibaba.excel.metadata.data.ReadCellData;
import com.alibaba.excel.metadata.data.WriteCellData;
import com.alibaba.excel.metadata.property.ExcelContentProperty;

import org.springframework.stereotype.Component;

@Component
public class BaseDataItemTypeToStringConverter implements Converter<Integer> {

    @Override
    public Class<?> supportJavaTypeKey() {
        return Integer .class;
    }

    @Override
    public CellDataTypeEnum supportExcelTypeKey() {
        return CellDataTypeEnum.STRING;
    }

    @Override
    public Integer  convertToJavaData(ReadCellData<?> cellData, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        // Parses the cell text as a decimal integer; text that is not digits, or no text at all,
        // makes Integer.valueOf throw NumberFormatException.
        return Integer .valueOf(cellData.getStringValue());
    }

    @Override
    public WriteCellData<?> convertToExcelData(Integer  val, ExcelContentProperty contentProperty, GlobalConfiguration globalConfiguration) {
        return new WriteCellData<>(BaseDataItemType.getDescByVal(val));
    }
}
