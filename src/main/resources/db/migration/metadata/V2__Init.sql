CREATE TABLE property (
    name VARCHAR(255) PRIMARY KEY,
    value CLOB
);
