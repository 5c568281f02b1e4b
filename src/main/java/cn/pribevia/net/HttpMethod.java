/*
 * Request kinds; the RAW, MAP and UPLOAD variants mirror RestService's raw-body, query-map and
 * multipart calls.
 */
package cn.pribevia.net;

public enum HttpMethod{
    GET,
    POST,
    POST_RAW,
    POST_MAP,
    PUT,
    PUT_RAW,
    DELETE,
    UPLOAD
}
