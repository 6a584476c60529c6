package com.meituan.android.movie.tradebase.log;

/**
 * JSON body built by MovieCodeLoggerDefault.createMessage, which fills only a, c and f. a is a
 * long, so it is always serialized, while a default Gson omits null strings.
 */
public class LogBundle {
    // Field names are the JSON keys; toString shows what each one holds.
    public long a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;

    /**
     * Unset strings print as "null" here.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MovieLogBundle{");
        stringBuilder.append("userId=\'");
        stringBuilder.append(this.a);
        stringBuilder.append('\'');
        stringBuilder.append(", uuid=\'");
        stringBuilder.append(this.b);
        stringBuilder.append('\'');
        stringBuilder.append(", city=\'");
        stringBuilder.append(this.c);
        stringBuilder.append('\'');
        stringBuilder.append(", time=\'");
        stringBuilder.append(this.d);
        stringBuilder.append('\'');
        stringBuilder.append(", version=\'");
        stringBuilder.append(this.e);
        stringBuilder.append('\'');
        stringBuilder.append(", message=\'");
        stringBuilder.append(this.f);
        stringBuilder.append('\'');
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
