CREATE TABLE protected_object (
    guid VARCHAR(36) PRIMARY KEY,
    parent_guid VARCHAR(36),
    name VARCHAR(1024) NOT NULL,
    type VARCHAR(32) NOT NULL,
    directory BOOLEAN DEFAULT FALSE NOT NULL,
    external_source_id VARCHAR(512),
    size BIGINT,
    created BIGINT NOT NULL,
    deleted BIGINT
);
CREATE TABLE unprotected_object (
    guid VARCHAR(36) PRIMARY KEY,
    name VARCHAR(1024),
    reason VARCHAR(1024),
    created BIGINT NOT NULL
);
