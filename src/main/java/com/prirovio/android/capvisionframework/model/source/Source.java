/*
 * Holds where a data source lives and the parser for its data. The instance initializer runs
 * before any constructor body, so every new Source starts with a SimpleObjectParser until
 * setParser replaces it, while sourceDst stays null until set.
 */
package com.prirovio.android.capvisionframework.model.source;

import com.prirovio.android.capvisionframework.model.parser.BaseParser;
import com.prirovio.android.capvisionframework.model.parser.SimpleObjectParser;

/**
 * Source,表示数据源<br>
 * 成员包括数据源的地址(http/file/database时为URL、绝对路径)和解析器
 */
public class Source {
    private String sourceDst;
    private BaseParser parser;

    {
        parser = new SimpleObjectParser();
    }

    public BaseParser getParser() {
        return parser;
    }

    public String getSourceDst() {
        return sourceDst;
    }

    public void setParser(BaseParser parser) {
        this.parser = parser;
    }

    public void setSourceDst(String sourceDst) {
        this.sourceDst = sourceDst;
    }

}
